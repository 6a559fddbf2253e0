/*
 * Compiled regular expressions for the app's deep-link routes, one per route prefix on the link
 * host. Callers split a whole link on the matching pattern to cut away everything up to and
 * including the prefix.
 */
package app.config;

import java.util.regex.Pattern;

/**
 * The deep-link routes: splitting a link on a route's pattern leaves the route's payload in
 * parts[1].
 */
public final class DeepLinkPatterns {
    /**
     * The dot is escaped so that it matches only a literal dot, and matching is case-sensitive, so
     * ".../referralURL/" would not split on this pattern.
     */
    public static final Pattern referralUrl = Pattern.compile("deeplink\\.example/referralurl/");
    public static final Pattern share = Pattern.compile("deeplink\\.example/share/");
    /**
     * Unlike the other routes this one ends in "=" rather than "/", so splitting ".../score=120"
     * leaves "120" as the payload.
     */
    public static final Pattern score = Pattern.compile("deeplink\\.example/score=");
    public static final Pattern scoreViewHtml = Pattern.compile("deeplink\\.example/score_viewhtml/");
    public static final Pattern leaderboardTotalScore = Pattern.compile("deeplink\\.example/leaderBoardTotalScore/");
    public static final Pattern unlockLevel = Pattern.compile("deeplink\\.example/unlockLevel/");
    public static final Pattern achievementIds = Pattern.compile("deeplink\\.example/achievementids/");
    public static final Pattern gameProgress = Pattern.compile("deeplink\\.example/gameprogress/");
    public static final Pattern gameHtml = Pattern.compile("deeplink\\.example/gamehtml/");
    public static final Pattern gameFlipPage = Pattern.compile("deeplink\\.example/gameFlipPage/");
    /**
     * This prefix does not match inside openurl2/ or openurlexternally/, because the slash must
     * come directly after "openurl".
     */
    public static final Pattern openUrl = Pattern.compile("deeplink\\.example/openurl/");
    public static final Pattern openUrl2 = Pattern.compile("deeplink\\.example/openurl2/");
    public static final Pattern openUrlExternally = Pattern.compile("deeplink\\.example/openurlexternally/");
}
