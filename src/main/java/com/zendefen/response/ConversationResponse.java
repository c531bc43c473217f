package com.zendefen.response;

/**
 * 我参与的主题：与我的主题同样的列表
 */
public class ConversationResponse extends TopicResponse {
}
