/*
 * Registry contract: listeners are added with an Executor and removed individually, and a handler
 * can be set.
 */
package messaging;

import com.google.firebase.messaging.n_2;

import java.util.concurrent.Executor;

public interface MessageListenerRegistry {
    void addListener(Executor executor, MessageListener listener);

    void setMessageHandler(n_2 handler);

    void removeListener(MessageListener listener);
}
