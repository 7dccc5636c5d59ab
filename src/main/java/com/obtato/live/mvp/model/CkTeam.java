package com.obtato.live.mvp.model;

/**
 * Whether the user belongs to a team, and which.
 */
public class CkTeam {
    private boolean HasUserTeam;
    private int UserTeamId;

    public boolean isHasUserTeam() {
        return HasUserTeam;
    }

    public int getUserTeamId() {
        return UserTeamId;
    }
}
