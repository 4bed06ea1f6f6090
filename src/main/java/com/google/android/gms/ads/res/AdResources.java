/*
 * Seven int constants grouped in the nested Ids class, read as AdResources.Ids.s1 through s7;
 * nothing here uses them.
 */
package com.google.android.gms.ads.res;

public final class AdResources
{
  public static final class Ids
  {
    public static final int s1 = 2131755108;
    public static final int s2 = 2131755109;
    public static final int s3 = 2131755110;
    public static final int s4 = 2131755111;
    public static final int s5 = 2131755112;
    public static final int s6 = 2131755113;
    public static final int s7 = 2131755114;
  }
}
