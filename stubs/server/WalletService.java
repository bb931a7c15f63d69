// Stand-in for the operator's web services: the request types of wallet, fund and member jobs (balance transfer, member debit, vouchers, member list and registration, ledgers, fund requests).
package stub.server;

final class WalletService {

    private WalletService() {
    }

    static void register(State s) {
    }
}
