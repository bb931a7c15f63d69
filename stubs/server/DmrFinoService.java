// Stand-in for the operator's web services: the request types of money transfer 2 and 4 (DMRCMN and PS-Fino modules).
package stub.server;

final class DmrFinoService {

    private DmrFinoService() {
    }

    static void register(State s) {
    }
}
