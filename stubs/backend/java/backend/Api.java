/*
 * Backend stand-in: the list of endpoint groups, one class an area of the app.
 */
package backend;

final class Api {
    private Api() {
    }

    static void registerAll(Backend b) {
        AccountApi.register(b);
        NewsApi.register(b);
        JournalApi.register(b);
        SocialApi.register(b);
        ContentApi.register(b);
        MeApi.register(b);
    }
}
