// Stand-in for the operator's web services: the request types of money transfer 1 and 3 (IP and PayScript modules) and Wallet PPI.
package stub.server;

final class TransferService {

    private TransferService() {
    }

    static void register(State s) {
    }
}
