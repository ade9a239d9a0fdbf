package cn.gundam.sdk.shell.open;

/** Stand-in for the UC game SDK's order, made from the pay params and handed to the pay events. */
public class OrderInfo {
    private final String orderId;
    private final int payWay;

    public OrderInfo(String orderId, int payWay) {
        this.orderId = orderId;
        this.payWay = payWay;
    }

    public int getPayWay() {
        return payWay;
    }

    @Override
    public String toString() {
        return "order " + orderId;
    }
}
