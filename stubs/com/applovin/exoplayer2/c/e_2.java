// Stand-in for the ExoPlayer copy inside the AppLovin SDK (this code's names; no served build has
// them): a name only.
package com.applovin.exoplayer2.c;

public final class e_2 {}
