// Stand-in for the operator's web services: the request types of AEPS (InstantPay, FingPay, CMS), settlement and AEPS reports.
package stub.server;

final class AepsService {

    private AepsService() {
    }

    static void register(State s) {
    }
}
