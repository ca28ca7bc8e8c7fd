/*
 * Thread that asks the server to visit the user with a given nickname. It posts the URL-encoded
 * nickname to search/visit_user_by_nickname, applies the reply with applyGameState and reports
 * exceptions to handleError.
 */
package me.pou.app2.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;

class NicknameVisitor extends Thread {

    final ApiClient api;
    private final String nickname;

    NicknameVisitor(ApiClient api, String nickname) {
        this.api = api;
        this.nickname = nickname;
    }

    @Override
    public void run() {
        try {
            HttpPost post = api.buildPost("search/visit_user_by_nickname?n=" + URLEncoder.encode(nickname));
            String s = api.execute(post, false);
            api.applyGameState(s);
        } catch (Exception e) {
            api.handleError(e, false);
        }
    }
}
