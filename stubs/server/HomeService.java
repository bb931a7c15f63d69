// Stand-in for the operator's web services: the request types of the home screen: service and member lists, operator images, background requests.
package stub.server;

final class HomeService {

    private HomeService() {
    }

    static void register(State s) {
    }
}
