/*
 * Thread that posts search/visit_random_user with no parameters, passes the reply to
 * applyGameState and sends any exception to handleError.
 */
package me.pou.app2.server;

import org.apache.http.client.methods.HttpPost;

class RandomUserVisitor extends Thread {

    final ApiClient api;

    RandomUserVisitor(ApiClient api) {
        this.api = api;
    }

    @Override
    public void run() {
        try {
            HttpPost post = api.buildPost("search/visit_random_user");
            String s = api.execute(post, false);
            api.applyGameState(s);
        } catch (Exception e) {
            api.handleError(e, false);
        }
    }
}
