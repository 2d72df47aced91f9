/*
 * Names the app's screens for analytics; each constant's label here matches the constant's own
 * name exactly.
 */
package app.analytics

enum class AnalyticsScreen(val label:String) {
    Welcome("Welcome"),
    Registration("Registration"),
    Navigation_bar("Navigation_bar"),
    Home("Home"),
    Home_Agenda("Home_Agenda"),
    Activity("Activity"),
    Find("Find"),
    Create_new_game("Create_new_game"),
    Chats("Chats"),
    Profile("Profile"),
    Competitions("Competitions"),
    Competition_screen("Competition_screen")
}
