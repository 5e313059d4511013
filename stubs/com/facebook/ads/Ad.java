// Stand-in for Facebook Audience Network's Ad: what every ad listener callback is given.
package com.facebook.ads;

public interface Ad {
}
