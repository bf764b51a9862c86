/*
 * Holds the UUIDs of players whose queued harvest breaks are running, letting MassBreakEvents tell
 * its own breaks from the player's. Calls to enter and exit must bracket each batch.
 */
package com.dornevo;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

final class MassBreakGuard {
    private static final Set<UUID> ACTIVE_PLAYERS = new HashSet<>();

    private MassBreakGuard() {
    }

    static boolean isActive(UUID playerId) {
        return ACTIVE_PLAYERS.contains(playerId);
    }

    static void enter(UUID playerId) {
        ACTIVE_PLAYERS.add(playerId);
    }

    static void exit(UUID playerId) {
        ACTIVE_PLAYERS.remove(playerId);
    }

    static void clear() {
        ACTIVE_PLAYERS.clear();
    }
}
