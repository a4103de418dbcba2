/*
 * Declares the Room database for analytics; create builds a fresh instance backed by the file
 * analytics.db each time it is called.
 */
package com.teltano.povarenok.core.analytics;

import android.content.Context;

import androidx.room.Room;

import unnamed.AnalyticsDao;
import unnamed.be2;

public abstract class AnalyticsDatabase extends be2 {
   public abstract AnalyticsDao analyticsDao();

   public static AnalyticsDatabase create(Context context) {
      return Room.databaseBuilder(context, AnalyticsDatabase.class, "analytics.db").build();
   }
}
