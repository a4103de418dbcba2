/*
 * Creates a Session from an animation target and a session request.
 */
package unnamed;

public interface SessionFactory {
    DefaultSession defaultInstance = new DefaultSession();

    Session createSession(ImageViewAnimationTarget target, SessionRequest request);
}
