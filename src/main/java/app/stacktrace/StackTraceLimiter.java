/*
 * Caps stack traces at 1024 frames for the trim contract of StackTraceTrimmer, returning shorter
 * arrays as they are.
 */
package app.stacktrace;

import app.crash.StackTraceTrimmer;

public class StackTraceLimiter
        implements StackTraceTrimmer {

    @Override
    public StackTraceElement[] trim(final StackTraceElement[] stack) {
        if (stack.length <= 1024) {
            return stack;
        }

        // Keep the first 512 and the last 512 frames
        final StackTraceElement[] top = new StackTraceElement[1024];
        System.arraycopy(stack, 0, top, 0, 512);
        // Example: 1500 frames give frames 0 to 511 followed by 988 to 1499, dropping the middle
        // 476.
        System.arraycopy(stack, stack.length - 512, top, 512, 512);
        return top;
    }
}
