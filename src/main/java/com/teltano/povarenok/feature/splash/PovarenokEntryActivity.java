/*
 * Empty splash entry point; SplashEntryActivity checks for this type in onCreate.
 */
package com.teltano.povarenok.feature.splash;

public final class PovarenokEntryActivity extends SplashEntryActivity {
}
