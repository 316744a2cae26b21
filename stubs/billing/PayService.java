/*
 * Stand-in for the payment service that AppPay hands a payment to (the app's pay SDKs are not in the build):
 * it takes no money and answers unpaid. Only a test's own call to setPaid may make it answer paid.
 */
package billing;

public final class PayService {
    public interface Result {
        void onPayResult(boolean paid);
    }

    private static boolean paid;

    private PayService() {
    }

    public static void setPaid(boolean paid) {
        PayService.paid = paid;
    }

    public static void pay(String orderNumber, String price, Result result) {
        result.onPayResult(paid);
    }
}
