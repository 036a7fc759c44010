/*
 * Supplies ChatWebSocketClient objects through Dagger's Factory interface: get asks the held
 * provider for an OkHttpClient and hands it to newInstance, so every call constructs a fresh
 * client.
 */
package com.renvano.parent.data.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ChatWebSocketClient_Factory implements Factory<ChatWebSocketClient> {
  private final Provider<OkHttpClient> clientProvider;

  public ChatWebSocketClient_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public ChatWebSocketClient get() {
    return newInstance(clientProvider.get());
  }

  public static ChatWebSocketClient_Factory create(Provider<OkHttpClient> clientProvider) {
    return new ChatWebSocketClient_Factory(clientProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold an OkHttpClient.
   */
  public static ChatWebSocketClient newInstance(OkHttpClient client) {
    return new ChatWebSocketClient(client);
  }
}
