// Stand-in for an obfuscated support-library interface that ImpactableRectF implements; it has no members.
package android.support.v4.a;

public interface c {
}
