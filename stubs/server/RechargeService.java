// Stand-in for the operator's web services: the request types of recharge and bill payment (prepaid, postpaid, DTH, utility bills, offline services, last recharges).
package stub.server;

final class RechargeService {

    private RechargeService() {
    }

    static void register(State s) {
    }
}
