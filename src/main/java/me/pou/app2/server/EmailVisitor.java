/*
 * Thread that asks the server to visit the user registered under an email. It posts the
 * URL-encoded address to search/visit_user_by_email, hands the reply to applyGameState and reports
 * any exception to handleError.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;

class EmailVisitor extends Thread {

    final ApiClient api;
    private final String email;

    EmailVisitor(ApiClient api, String email) {
        this.api = api;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            HttpPost post = api.buildPost("search/visit_user_by_email?e=" + URLEncoder.encode(email));
            String s = api.execute(post, false);
            api.applyGameState(s);
        } catch (Exception e) {
            api.handleError(e, false);
        }
    }
}
