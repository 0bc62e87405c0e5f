package user.sunny.tw886news.base;

import android.app.Fragment;

/**
 * 主界面各分页的基类
 */
public class BaseFragment extends Fragment {
}
