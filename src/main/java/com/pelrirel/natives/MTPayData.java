/*
 * Mutable holder for one purchase: item, price, currency reward, per-channel item aliases, order
 * id, payment mode and user. It has only getters, setters and toString, and nothing checks the
 * fields or ties them together.
 */
package com.pelrirel.natives;

public class MTPayData {
    private int id;                //游戏道具id
    private int price;             //道具价格
    /**
     * A String item identifier, kept apart from the numeric id; both are stored exactly as given.
     */
    private String good_id;
    private String good_name;      //道具名称
    private String good_detail;    //道具说明

    private int virtual_currency;   //充值获得的游戏币数量

    private String mg_tool_alias;  //咪咕支付道具别名
    private String wo_tool_alias;  //沃支付道具别名
    private String eg_tool_alias;  //天翼支付道具别名
    private String qd_tool_alias;  //全网支付道具别名
    private String pay_order_id;   //支付订单号
    private boolean isSmsPay;      //是否短信支付
    private int user_id;           //用户id
    /**
     * Capitalised field name; its accessors are getPay_type and setPay_type.
     */
    private String Pay_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getGood_detail() {
        return good_detail;
    }

    public void setGood_detail(String good_detail) {
        this.good_detail = good_detail;
    }

    public int getVirtual_currency() {
        return virtual_currency;
    }

    public void setVirtual_currency(int virtual_currency) {
        this.virtual_currency = virtual_currency;
    }

    public String getMg_tool_alias() {
        return mg_tool_alias;
    }

    public void setMg_tool_alias(String mg_tool_alias) {
        this.mg_tool_alias = mg_tool_alias;
    }

    public String getWo_tool_alias() {
        return wo_tool_alias;
    }

    public void setWo_tool_alias(String wo_tool_alias) {
        this.wo_tool_alias = wo_tool_alias;
    }

    public String getEg_tool_alias() {
        return eg_tool_alias;
    }

    public void setEg_tool_alias(String eg_tool_alias) {
        this.eg_tool_alias = eg_tool_alias;
    }

    public String getQd_tool_alias() {
        return qd_tool_alias;
    }

    public void setQd_tool_alias(String qd_tool_alias) {
        this.qd_tool_alias = qd_tool_alias;
    }

    public String getPay_order_id() {

        return pay_order_id;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    /**
     * Uses the boolean bean names isSmsPay and setSmsPay instead of the underscore style of the
     * other accessors.
     */
    public boolean isSmsPay() {
        return isSmsPay;
    }

    public void setSmsPay(boolean smsPay) {
        isSmsPay = smsPay;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPay_type() {
        return Pay_type;
    }

    public void setPay_type(String pay_type) {
        Pay_type = pay_type;
    }

    @Override
    public String toString() {
        // Prints every field except id, so two records that differ only in id print the same text.
        return "MTPayData{" +
                "price=" + price +
                ", good_id='" + good_id + '\'' +
                ", good_name='" + good_name + '\'' +
                ", good_detail='" + good_detail + '\'' +
                ", virtual_currency=" + virtual_currency +
                ", mg_tool_alias='" + mg_tool_alias + '\'' +
                ", wo_tool_alias='" + wo_tool_alias + '\'' +
                ", eg_tool_alias='" + eg_tool_alias + '\'' +
                ", qd_tool_alias='" + qd_tool_alias + '\'' +
                ", pay_order_id='" + pay_order_id + '\'' +
                ", isSmsPay=" + isSmsPay +
                ", user_id=" + user_id +
                ", Pay_type='" + Pay_type + '\'' +
                '}';
    }
}
