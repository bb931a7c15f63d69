// Stand-in for the operator's web services: the request types of UPI transfer, QR and online top-up, credit-card bill payment.
package stub.server;

final class UpiService {

    private UpiService() {
    }

    static void register(State s) {
    }
}
