/*
 * Plain data holder for one menu entry, made of four int values (image, name, background and tip
 * ids) that are set together by the constructor and can each be read or replaced later through its
 * getter and setter.
 */
package user.sunny.tw886news.bean;

public class SyMenuBean {
    private int imgId;
    private int nameId;
    private int bgId;


    private int tipId;

    public int getTipId() {
        return tipId;
    }

    public void setTipId(int tipId) {
        this.tipId = tipId;
    }

    /**
     * Argument order is image, name, background, then tip; all four are int, so swapped arguments
     * still compile.
     */
    public SyMenuBean(int imgId, int nameId,int bgId,int tipId) {
        this.imgId = imgId;
        this.nameId = nameId;
        this.bgId = bgId;
        this.tipId = tipId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
