/*
 * Declares the platform callbacks that the shared game code calls: showing or hiding ads, going
 * back, sign-in checks and login, and submitting or opening leaderboard scores and achievements.
 */
package com.elvelin.game;

public interface ActionResulter
{
	public void showAds( boolean show );
        public void back();
        public boolean getSignedInGPGS();
        public void connectWithAlert();
        public void loginGPGS();
        public void submitScoreGPGS(long score, String leaderboard);
        public void unlockAchievementGPGS(String AchName);
        public void getLeaderboardGPGS(String leaderboard);
        public void getLeaderboardPlayerScore(String leaderboard);
        public void getAchievementsGPGS();
        public void submitAchievements(int AchsId, int AchNum);
}
