/*
 * Gson target for the message server's JSON: an object whose messages array holds items with a
 * title and content, each filled by field name.
 */
package com.dalsaria.flames.provider.dal.net.http.entity.message;

import java.util.List;

/**
 * The message server's answer: {"messages": [{"title", "content"}]}, newest first.
 */
public class ALLMessagePageData {
    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    public static class Message {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
