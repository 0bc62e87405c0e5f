/*
 * Immutable pair of a drawable resource id and a display name, read by ActivityAdapter for each
 * grid cell.
 */
package user.sunny.tw886news.bean;

/**
 * 游玩活动：图片与名称
 */
public class ActivityBean {
    private int imgId;
    private String name;

    public ActivityBean(int imgId, String name) {
        this.imgId = imgId;
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }
}
