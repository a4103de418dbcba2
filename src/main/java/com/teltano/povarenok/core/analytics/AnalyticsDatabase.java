package com.teltano.povarenok.core.analytics;

import unnamed.AnalyticsDao;
import unnamed.be2;

/**
 * Abstract database exposing the analytics DAO; AnalyticsDatabase_Impl supplies it.
 */
public abstract class AnalyticsDatabase extends be2 {
   public abstract AnalyticsDao analyticsDao();
}
