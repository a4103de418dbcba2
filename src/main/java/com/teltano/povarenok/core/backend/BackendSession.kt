/*
 * Pairs a backend user id with its session token.
 */
package com.teltano.povarenok.core.backend

data class BackendSession(val userId: String, val token: String)
