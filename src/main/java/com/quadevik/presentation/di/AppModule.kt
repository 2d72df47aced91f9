package com.quadevik.presentation.di

import com.quadevik.presentation.core.FailureHandler
import com.quadevik.presentation.core.ScalaViewModel
import com.quadevik.presentation.dialog.rating.ChooseRatingViewModel
import com.quadevik.presentation.dialog.team.TeamViewModel
import com.quadevik.presentation.dialog.user.UserViewModel
import com.quadevik.presentation.feature.account.changepassword.ChangePasswordViewModel
import com.quadevik.presentation.feature.account.complete.CompleteAccountViewModel
import com.quadevik.presentation.feature.account.create.CreateAccountViewModel
import com.quadevik.presentation.feature.agenda.invites.MatchInvitesViewModel
import com.quadevik.presentation.feature.agenda.planned.PlannedMatchesViewModel
import com.quadevik.presentation.feature.chat.ChatMessagesViewModel
import com.quadevik.presentation.feature.chat.info.ChatInfoViewModel
import com.quadevik.presentation.feature.chat.settings.ChatSettingsViewModel
import com.quadevik.presentation.feature.city.PickCityViewModel
import com.quadevik.presentation.feature.city.create.CreateCityViewModel
import com.quadevik.presentation.feature.club.PickClubViewModel
import com.quadevik.presentation.feature.club.create.CreateClubViewModel
import com.quadevik.presentation.feature.connections.ConnectionsViewModel
import com.quadevik.presentation.feature.connections.filter.PlayersFilterViewModel
import com.quadevik.presentation.feature.connections.find.PlayersSearchViewModel
import com.quadevik.presentation.feature.connections.my.MyConnectionsViewModel
import com.quadevik.presentation.feature.connections.profile.UserProfileViewModel
import com.quadevik.presentation.feature.connections.suggested.SuggestedPlayersViewModel
import com.quadevik.presentation.feature.landing.LandingViewModel
import com.quadevik.presentation.feature.leagues.LeaguesViewModel
import com.quadevik.presentation.feature.leagues.details.LeagueDetailsViewModel
import com.quadevik.presentation.feature.leagues.find.FindLeagueViewModel
import com.quadevik.presentation.feature.leagues.info.LeagueInfoViewModel
import com.quadevik.presentation.feature.leagues.join.confirm.LeaguePartnerConfirmViewModel
import com.quadevik.presentation.feature.leagues.join.pick.LeaguePartnerViewModel
import com.quadevik.presentation.feature.leagues.results.LeagueResultsViewModel
import com.quadevik.presentation.feature.leagues.standings.LeagueStandingsViewModel
import com.quadevik.presentation.feature.main.MainViewModel
import com.quadevik.presentation.feature.main.feed.FeedViewModel
import com.quadevik.presentation.feature.main.find.FindViewModel
import com.quadevik.presentation.feature.main.home.HomeViewModel
import com.quadevik.presentation.feature.main.messages.MessagesViewModel
import com.quadevik.presentation.feature.main.profile.ProfileViewModel
import com.quadevik.presentation.feature.match.addscore.AddScoreViewModel
import com.quadevik.presentation.feature.match.changedate.ChangeDateViewModel
import com.quadevik.presentation.feature.match.create.CreateMatchViewModel
import com.quadevik.presentation.feature.match.create.steps.first.CreateMatchStep1ViewModel
import com.quadevik.presentation.feature.match.create.steps.fourth.CreateMatchStep4ViewModel
import com.quadevik.presentation.feature.match.create.steps.second.CreateMatchStep2ViewModel
import com.quadevik.presentation.feature.match.create.steps.third.filter.CreateMatchStep3FilterViewModel
import com.quadevik.presentation.feature.match.create.steps.third.invite.CreateMatchStep3InviteViewModel
import com.quadevik.presentation.feature.match.create.steps.third.share.CreateMatchStep3ShareViewModel
import com.quadevik.presentation.feature.match.details.MatchDetailsViewModel
import com.quadevik.presentation.feature.match.filter.MatchFilterViewModel
import com.quadevik.presentation.feature.match.info.MatchInfoViewModel
import com.quadevik.presentation.feature.settings.UserSettingsViewModel
import com.quadevik.presentation.feature.splash.SplashViewModel

import k.a.b.e.b
import k.a.b.e.d_2
import k.a.b.e.e_2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * AppModule is itself a function on k.a.b.h.a, so it can be handed over anywhere a module body of
 * that type is expected. Each call to invoke adds every definition below to the receiver it is
 * given.
 */
object AppModule : (k.a.b.h.a) -> Unit {

    // Single coroutine context, backed by the main dispatcher
    private val SingleThreadDispatcherDefinition: b<CoroutineContext>.() -> Unit =
        { a { Dispatchers.Main + SupervisorJob() } }

    // Single instance of FailureHandler.
    private val CoreComponentFactory: b<FailureHandler>.() -> Unit =
        { a { FailureHandler(get(), get(), get()) } }

    /**
     * Each get() takes its type from the constructor parameter it fills, so the number and order
     * of get() calls must match the constructor. If a constructor gains a parameter whose type
     * nothing declares, this still compiles, and Koin fails only when that view model is first
     * resolved.
     */
    private val SplashViewModelDefinition: b<SplashViewModel>.() -> Unit =
        { a { SplashViewModel(get(), get()) } }

    private val ScalaViewModelDefinition: b<ScalaViewModel>.() -> Unit =
        { a { ScalaViewModel(get(), get(), get()) } }

    private val LandingViewModelFactory: b<LandingViewModel>.() -> Unit =
        { a { LandingViewModel(get(), get()) } }

    private val CreateAccountViewModelFactory: b<CreateAccountViewModel>.() -> Unit =
        { a { CreateAccountViewModel(get(), get(), get(), get(), get(), get(), get()) } }

    private val CompleteAccountViewModelFactory: b<CompleteAccountViewModel>.() -> Unit =
        { a { CompleteAccountViewModel(get(), get(), get(), get(), get(), get(), get(), get()) } }

    private val PickCityViewModelFactory: b<PickCityViewModel>.() -> Unit =
        { a { PickCityViewModel(get(), get(), get(), get()) } }

    private val PickClubViewModelDefinition: b<PickClubViewModel>.() -> Unit =
        { a { PickClubViewModel(get(), get(), get(), get()) } }

    private val CreateCityViewModelDefinition: b<CreateCityViewModel>.() -> Unit =
        { a { CreateCityViewModel(get(), get(), get()) } }

    private val CreateClubViewModelDefinition: b<CreateClubViewModel>.() -> Unit =
        { a { CreateClubViewModel(get(), get(), get(), get(), get(), get(), get(), get()) } }

    private val ChangePasswordViewModelDefinition: b<ChangePasswordViewModel>.() -> Unit =
        { a { ChangePasswordViewModel(get(), get(), get()) } }

    private val MainViewModelDefinition: b<MainViewModel>.() -> Unit =
        { a { MainViewModel(get(), get(), get(), get(), get()) } }

    private val HomeViewModelDefinition: b<HomeViewModel>.() -> Unit =
        { a { HomeViewModel(get(), get(), get(), get(), get()) } }

    private val LeaguesViewModelDefinition: b<LeaguesViewModel>.() -> Unit =
        { a { LeaguesViewModel(get(), get(), get(), get()) } }

    private val FindLeagueViewModelDefinition: b<FindLeagueViewModel>.() -> Unit =
        { a { FindLeagueViewModel(get(), get(), get()) } }

    private val LeagueDetailsViewModelDefinition: b<LeagueDetailsViewModel>.() -> Unit =
        { a { LeagueDetailsViewModel(get(), get(), get(), get(), get(), get()) } }

    private val LeagueInfoViewModelDefinition: b<LeagueInfoViewModel>.() -> Unit =
        { a { LeagueInfoViewModel(get(), get(), get(), get(), get(), get(), get()) } }

    private val LeaguePartnerViewModelDefinition: b<LeaguePartnerViewModel>.() -> Unit =
        { a { LeaguePartnerViewModel(get(), get(), get(), get(), get()) } }

    private val LeaguePartnerConfirmViewModelDefinition: b<LeaguePartnerConfirmViewModel>.() -> Unit =
        { a { LeaguePartnerConfirmViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) } }

    private val LeagueResultsViewModelDefinition: b<LeagueResultsViewModel>.() -> Unit =
        { a { LeagueResultsViewModel(get(), get(), get(), get()) } }

    private val LeagueStandingsViewModelDefinition: b<LeagueStandingsViewModel>.() -> Unit =
        { a { LeagueStandingsViewModel(get(), get(), get(), get()) } }

    private val FeedViewModelDefinition: b<FeedViewModel>.() -> Unit =
        { a { FeedViewModel(get(), get(), get(), get(), get(), get()) } }

    private val FindViewModelDefinition: b<FindViewModel>.() -> Unit =
        { a { FindViewModel(get(), get(), get(), get()) } }

    private val SuggestedPlayersViewModelDefinition: b<SuggestedPlayersViewModel>.() -> Unit =
        { a { SuggestedPlayersViewModel(get(), get(), get(), get(), get()) } }

    private val PlayersFilterViewModelDefinition: b<PlayersFilterViewModel>.() -> Unit =
        { a { PlayersFilterViewModel(get(), get(), get(), get(), get(), get(), get()) } }

    private val PlayersSearchViewModelFactory: b<PlayersSearchViewModel>.() -> Unit =
        { a { PlayersSearchViewModel(get(), get(), get(), get(), get()) } }

    private val MessagesViewModelFactory: b<MessagesViewModel>.() -> Unit =
        { a { MessagesViewModel(get(), get(), get()) } }

    private val ChatMessagesViewModelFactory: b<ChatMessagesViewModel>.() -> Unit =
        { a { ChatMessagesViewModel(get(), get(), get()) } }

    private val ChatInfoViewModelFactory: b<ChatInfoViewModel>.() -> Unit =
        { a { ChatInfoViewModel(get(), get(), get(), get(), get(), get()) } }

    private val ChatSettingsViewModelFactory: b<ChatSettingsViewModel>.() -> Unit =
        { a { ChatSettingsViewModel(get(), get(), get(), get()) } }

    private val ProfileViewModelFactory: b<ProfileViewModel>.() -> Unit =
        { a { ProfileViewModel(get(), get(), get(), get(), get()) } }

    private val UserSettingsViewModelFactory: b<UserSettingsViewModel>.() -> Unit =
        { a { UserSettingsViewModel(get(), get(), get(), get(), get(), get(), get()) } }

    private val MyConnectionsViewModelDefinition: b<MyConnectionsViewModel>.() -> Unit =
        { a { MyConnectionsViewModel(get(), get()) } }

    private val ConnectionsViewModelDefinition: b<ConnectionsViewModel>.() -> Unit =
        { a { ConnectionsViewModel(get(), get(), get(), get(), get(), get(), get()) } }

    private val UserProfileViewModelDefinition: b<UserProfileViewModel>.() -> Unit =
        { a { UserProfileViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } }


    private val PlannedMatchesViewModelDefinition: b<PlannedMatchesViewModel>.() -> Unit =
        { a { PlannedMatchesViewModel(get(), get(), get(), get(), get(), get()) } }

    private val MatchInvitesViewModelDefinition: b<MatchInvitesViewModel>.() -> Unit =
        { a { MatchInvitesViewModel(get(), get(), get(), get(), get()) } }

    private val UserViewModelDefinition: b<UserViewModel>.() -> Unit =
        { a { UserViewModel(get(), get()) } }

    private val TeamViewModelDefinition: b<TeamViewModel>.() -> Unit =
        { a { TeamViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } }

    private val ChooseRatingViewModelDefinition: b<ChooseRatingViewModel>.() -> Unit =
        { a { ChooseRatingViewModel(get(), get(), get(), get(), get()) } }

    private val MatchInfoViewModelDefinition: b<MatchInfoViewModel>.() -> Unit =
        { a { MatchInfoViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) } }

    private val AddScoreViewModelDefinition: b<AddScoreViewModel>.() -> Unit =
        { a { AddScoreViewModel(get(), get(), get(), get()) } }

    private val ChangeDateViewModelDefinition: b<ChangeDateViewModel>.() -> Unit =
        { a { ChangeDateViewModel(get(), get(), get(), get(), get(), get()) } }

    private val CreateMatchViewModelDefinition: b<CreateMatchViewModel>.() -> Unit =
        { a { CreateMatchViewModel(get(), get(), get()) } }

    private val CreateMatchStep1ViewModelDefinition: b<CreateMatchStep1ViewModel>.() -> Unit =
        { a { CreateMatchStep1ViewModel(get(), get()) } }

    private val CreateMatchStep2ViewModelDefinition: b<CreateMatchStep2ViewModel>.() -> Unit =
        { a { CreateMatchStep2ViewModel(get(), get(), get()) } }

    private val CreateMatchStep3FilterViewModelDefinition: b<CreateMatchStep3FilterViewModel>.() -> Unit =
        { a { CreateMatchStep3FilterViewModel(get(), get()) } }

    private val CreateMatchStep3InviteViewModelDefinition: b<CreateMatchStep3InviteViewModel>.() -> Unit =
        { a { CreateMatchStep3InviteViewModel(get(), get()) } }

    private val CreateMatchStep3ShareViewModelFactory: b<CreateMatchStep3ShareViewModel>.() -> Unit =
        { a { CreateMatchStep3ShareViewModel(get(), get(), get(), get(), get(), get(), get(), get()) } }

    private val CreateMatchStep4ViewModelFactory: b<CreateMatchStep4ViewModel>.() -> Unit =
        { a { CreateMatchStep4ViewModel(get(), get(), get(), get(), get()) } }

    /**
     * This is the widest constructor in the module, with eleven parameters. Keep the get() list in
     * step with it whenever MatchDetailsViewModel changes.
     */
    private val MatchDetailsViewModelFactory: b<MatchDetailsViewModel>.() -> Unit =
        { a { MatchDetailsViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) } }

    private val MatchFilterViewModelFactory: b<MatchFilterViewModel>.() -> Unit =
        { a { MatchFilterViewModel(get(), get(), get(), get(), get(), get(), get()) } }

    // Creates a definition for T without qualifier or scope, sets its block and kind, and declares it in the module
    private inline fun <reified T : Any> k.a.b.h.a.declare(kind: d_2, options: e_2, setDefinition: b<T>.() -> Unit): b<T> {
        // T::class needs a reified T, which is why declare and its callers are inline. The
        // definition is keyed by T's class, so a second declaration of the same T meets the first
        // one under the same key.
        val definition = b<T>(null, null, T::class)
        // The caller's block runs first, so the instance block it sets up is already in place
        // before the kind is applied and the definition is handed to a.
        definition.setDefinition()
        definition.a(kind)
        // Registration comes last, with the fully configured definition. Moving this above the
        // block or the kind would hand over a definition that is not yet complete.
        a(definition, options)
        return definition
    }

    private inline fun <reified T : Any> k.a.b.h.a.single(setDefinition: b<T>.() -> Unit) {
        // With d_2.Single, the instance is built once and then shared by every consumer. That is
        // why the CoroutineContext here, Dispatchers.Main plus one SupervisorJob, is the same
        // object in every view model that asks for a CoroutineContext. Because of the
        // SupervisorJob, one failing child coroutine does not cancel its siblings. Cancelling that
        // shared job would stop all work launched in the context, not just one screen's.
        // Dispatchers.Main needs a main dispatcher to be present, so plain JVM tests must replace
        // it before anything resolves this context. FailureHandler is shared the same way, and its
        // three dependencies are resolved only once.
        declare(d_2.Single, e_2(false, false), setDefinition)
    }

    // Declares a factory definition and marks it as a view model
    private inline fun <reified T : Any> k.a.b.h.a.viewModel(setDefinition: b<T>.() -> Unit) {
        // With d_2.Factory, the module itself never caches a view model. Each resolution runs the
        // constructor block again and builds a new instance with freshly resolved dependencies.
        val definition = declare(d_2.Factory, e_2(false, false), setDefinition)
        org.koin.androidx.viewmodel.c.a.a(definition)
    }

    override fun invoke(modules: k.a.b.h.a) {
        // apply makes modules the receiver, so the single and viewModel extensions below declare
        // into the module being built. The order of these calls does not decide resolution,
        // because get() is only evaluated when an instance is actually created.
        modules.apply {
            // Single instance of the coroutine context
            single(SingleThreadDispatcherDefinition)

            // Single instance of FailureHandler.
            single(CoreComponentFactory)

            // Splash View Model
            viewModel(SplashViewModelDefinition)

            // ScalaViewModel is declared as a view model like the screen-level ones. Each request
            // gets its own instance, not one shared across the app.
            viewModel(ScalaViewModelDefinition)

            viewModel(LandingViewModelFactory)

            viewModel(CreateAccountViewModelFactory)

            viewModel(CompleteAccountViewModelFactory)

            viewModel(PickCityViewModelFactory)

            viewModel(PickClubViewModelDefinition)

            viewModel(CreateCityViewModelDefinition)

            viewModel(CreateClubViewModelDefinition)

            viewModel(ChangePasswordViewModelDefinition)

            viewModel(MainViewModelDefinition)

            viewModel(HomeViewModelDefinition)

            viewModel(LeaguesViewModelDefinition)

            viewModel(FindLeagueViewModelDefinition)

            viewModel(LeagueDetailsViewModelDefinition)

            viewModel(LeagueInfoViewModelDefinition)

            viewModel(LeaguePartnerViewModelDefinition)

            viewModel(LeaguePartnerConfirmViewModelDefinition)

            viewModel(LeagueResultsViewModelDefinition)

            viewModel(LeagueStandingsViewModelDefinition)

            viewModel(FeedViewModelDefinition)

            viewModel(FindViewModelDefinition)

            viewModel(SuggestedPlayersViewModelDefinition)

            viewModel(PlayersFilterViewModelDefinition)

            viewModel(PlayersSearchViewModelFactory)

            viewModel(MessagesViewModelFactory)

            viewModel(ChatMessagesViewModelFactory)

            viewModel(ChatInfoViewModelFactory)

            viewModel(ChatSettingsViewModelFactory)

            viewModel(ProfileViewModelFactory)

            viewModel(UserSettingsViewModelFactory)

            viewModel(MyConnectionsViewModelDefinition)

            viewModel(ConnectionsViewModelDefinition)

            viewModel(UserProfileViewModelDefinition)

            viewModel(PlannedMatchesViewModelDefinition)

            viewModel(MatchInvitesViewModelDefinition)

            viewModel(UserViewModelDefinition)

            // TeamViewModel and UserViewModel sit in the dialog packages, but they are registered
            // the same way as the feature screens. Dialogs therefore resolve them through the same
            // view model path.
            viewModel(TeamViewModelDefinition)

            viewModel(ChooseRatingViewModelDefinition)

            viewModel(MatchInfoViewModelDefinition)

            viewModel(AddScoreViewModelDefinition)

            viewModel(ChangeDateViewModelDefinition)

            viewModel(CreateMatchViewModelDefinition)

            // Each step of the match creation flow has its own declaration. Steps only share data
            // through what their constructors receive, never through this module holding a common
            // instance.
            viewModel(CreateMatchStep1ViewModelDefinition)

            viewModel(CreateMatchStep2ViewModelDefinition)

            viewModel(CreateMatchStep3FilterViewModelDefinition)

            viewModel(CreateMatchStep3InviteViewModelDefinition)

            // CreateMatchStep3ShareViewModel takes eight dependencies, against two for the filter
            // and invite steps. Its get() list must be updated on its own when its constructor
            // changes.
            viewModel(CreateMatchStep3ShareViewModelFactory)

            viewModel(CreateMatchStep4ViewModelFactory)

            viewModel(MatchDetailsViewModelFactory)

            // This is the last declaration. A new view model has to be added both as a definition
            // above and as a viewModel call here, or it is never registered.
            viewModel(MatchFilterViewModelFactory)

        }
    }
}
