/**
 * Declares one no-argument method, startPoint, for implementing classes to provide.
 */
public interface UchimadaraUIIFace
{
    public void startPoint();
}
