/*
 * Thread that posts user/visit with the numeric user id, which needs no encoding. It applies the
 * reply through applyGameState and sends exceptions to handleError.
 */
package me.pou.app2.server;

import org.apache.http.client.methods.HttpPost;

class VisitRecorder extends Thread {

    final ApiClient api;
    private final int userId;

    VisitRecorder(ApiClient api, int userId) {
        this.api = api;
        this.userId = userId;
    }

    @Override
    public void run() {
        try {
            HttpPost post = api.buildPost("user/visit?id=" + userId);
            String s = api.execute(post, false);
            api.applyGameState(s);
        } catch (Exception e) {
            api.handleError(e, false);
        }
    }
}
