/*
 * An immutable value pairing a route target with three flags. The flags say whether to suppress
 * the start-up queue, clear the must-show-welcome state and mark the A/B flow as not done.
 */
package app.onboarding

data class RouteSpec(
    val target: RouteTarget,
    val suppressStartupQueue: Boolean,
    val clearMustShowWelcome: Boolean,
    val markAbFlowNotDone: Boolean,
)
