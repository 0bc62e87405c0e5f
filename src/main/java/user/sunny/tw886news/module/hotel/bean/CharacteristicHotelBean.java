/*
 * Holds one featured hotel's display data as a plain bean on top of BaseBean: its name, address,
 * phone, star rating, review count and the object ID of the linked hotel record.
 */
package user.sunny.tw886news.module.hotel.bean;

import user.sunny.tw886news.base.BaseBean;

/**
 * 特色酒店
 */
public class CharacteristicHotelBean extends BaseBean {
    private String name;//名称
    private String address;//地址
    private String telephone;//电话
    private int star_number;//星级
    /**
     * Held as a long rather than an int, so very large review counts fit.
     */
    private long evaluation_number;//人评
    /**
     * Only the object ID of the related hotel record is kept as a string key, not the hotel object
     * itself.
     */
    private String hotelObj;//酒店的objectId

    /**
     * Sets all six fields at once and offers no no-argument form, so every instance starts fully
     * populated; later changes go through the setters.
     */
    public CharacteristicHotelBean(String _name, String _address, String _telephone, int _star_number, long _evaluation_number, String _hotelObj) {
        this.name = _name;
        this.address = _address;
        this.telephone = _telephone;
        this.star_number = _star_number;
        this.evaluation_number = _evaluation_number;
        this.hotelObj = _hotelObj;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public int getStar_number() {
        return star_number;
    }

    public void setStar_number(int star_number) {
        this.star_number = star_number;
    }

    public long getEvaluation_number() {
        return evaluation_number;
    }

    public void setEvaluation_number(long evaluation_number) {
        this.evaluation_number = evaluation_number;
    }

    public String getHotelObj() {
        return hotelObj;
    }

    public void setHotelObj(String hotelObj) {
        this.hotelObj = hotelObj;
    }
}
