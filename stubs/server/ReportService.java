// Stand-in for the operator's web services: the request types of reports, status, complaints, notifications, chat, settings and profile.
package stub.server;

final class ReportService {

    private ReportService() {
    }

    static void register(State s) {
    }
}
