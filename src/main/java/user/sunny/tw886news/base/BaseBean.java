package user.sunny.tw886news.base;

/**
 * 列表数据的基类
 */
public class BaseBean {
}
