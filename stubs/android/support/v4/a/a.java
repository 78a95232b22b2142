// Stand-in for an obfuscated support-library class that ImpactableRectF creates; it does nothing.
package android.support.v4.a;

public class a {
}
