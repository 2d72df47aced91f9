/*
 * Builds the presentation-layer Koin module, presentationModule, by handing the AppModule object
 * to Koin's module builder as the module body. When the builder runs it, AppModule.invoke
 * registers everything on the one Module it receives: a shared coroutine context, one singleton
 * from CoreComponentFactory, a long run of viewModel definitions, and whatever the viewModelModule
 * extension adds to the same receiver. Each definition object is only stored here, and Koin runs
 * it later when its type is first requested.
 */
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

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Koin's module body is a function type with a Module receiver, and Kotlin accepts a value of type
 * (Module) -> Unit in its place. So AppModule is passed where a lambda would usually go, and the
 * builder calls AppModule.invoke once on the fresh Module it creates.
 */
val presentationModule = module(moduleDeclaration = AppModule)

/**
 * AppModule is itself a function on Module, so it can be handed over anywhere a module body of
 * that type is expected. Each call to invoke adds every definition below to the receiver it is
 * given.
 */
object AppModule : (Module) -> Unit {

    // The parameter holds a single Module despite its plural name. Each call appends the full set
    // of definitions to that Module, so running it on two different modules registers the same
    // types in both.
    override fun invoke(modules: Module) {
        // apply makes the module the implicit receiver for single, viewModel and viewModelModule,
        // so every registration below lands on it; the value apply returns is not used. The
        // CoroutineContext singleton pairs the main dispatcher with one SupervisorJob, so
        // everything that asks for it shares that job. Because the job is a supervisor, a failing
        // child coroutine does not cancel its siblings.
        modules.apply {
            // Single instance of the coroutine context, backed by the main dispatcher
            single<CoroutineContext> { Dispatchers.Main + SupervisorJob() }

            // Single instance of FailureHandler.
            single(definition = CoreComponentFactory)

            // Splash View Model
            viewModel(definition = SplashViewModelDefinition)

            // From here on, each viewModel call stores a factory for an Android ViewModel. Koin
            // builds the instance through the requester's ViewModelStore, so one owner keeps
            // getting the same instance until that store is cleared, while different owners get
            // separate ones.
            viewModel(definition = ScalaViewModelDefinition)

            // Objects named with Factory go to the same definition parameter as those named with
            // Definition. Both kinds must therefore have Koin's definition type, a function run on
            // the resolving Scope with the call's parameters, and the suffix changes nothing about
            // registration.
            viewModel(definition = LandingViewModelFactory)

            viewModel(definition = CreateAccountViewModelFactory)

            viewModel(definition = CompleteAccountViewModelFactory)

            viewModel(definition = PickCityViewModelFactory)

            // viewModelModule is an extension called on this same module, so its definitions join
            // this Module rather than a separate one that would have to be loaded on its own.
            viewModelModule()

            viewModel(definition = HomeViewModelDefinition)

            viewModel(definition = LeaguesViewModelDefinition)

            viewModel(definition = FindLeagueViewModelDefinition)

            viewModel(definition = LeagueDetailsViewModelDefinition)

            viewModel(definition = LeagueInfoViewModelDefinition)

            viewModel(definition = LeaguePartnerViewModelDefinition)

            viewModel(definition = LeaguePartnerConfirmViewModelDefinition)

            viewModel(definition = LeagueResultsViewModelDefinition)

            viewModel(definition = LeagueStandingsViewModelDefinition)

            viewModel(definition = FeedViewModelDefinition)

            viewModel(definition = FindViewModelDefinition)

            viewModel(definition = SuggestedPlayersViewModelDefinition)

            viewModel(definition = PlayersFilterViewModelDefinition)

            viewModel(definition = PlayersSearchViewModelFactory)

            viewModel(definition = MessagesViewModelFactory)

            viewModel(definition = ChatMessagesViewModelFactory)

            viewModel(definition = ChatInfoViewModelFactory)

            viewModel(definition = ChatSettingsViewModelFactory)

            viewModel(definition = ProfileViewModelFactory)

            viewModel(definition = UserSettingsViewModelFactory)





            viewModel(definition = MatchInvitesViewModelDefinition)

            viewModel(definition = UserViewModelDefinition)

            viewModel(definition = TeamViewModelDefinition)

            viewModel(definition = ChooseRatingViewModelDefinition)

            viewModel(definition = MatchInfoViewModelDefinition)

            viewModel(definition = AddScoreViewModelDefinition)

            viewModel(definition = ChangeDateViewModelDefinition)

            // The create-match model and each of its step models have their own registration, so
            // each one is resolved through its own definition when its screen asks for it.
            viewModel(definition = CreateMatchViewModelDefinition)

            viewModel(definition = CreateMatchStep1ViewModelDefinition)

            viewModel(definition = CreateMatchStep2ViewModelDefinition)

            viewModel(definition = CreateMatchStep3FilterViewModelDefinition)

            viewModel(definition = CreateMatchStep3InviteViewModelDefinition)

            viewModel(definition = CreateMatchStep3ShareViewModelFactory)

            viewModel(definition = CreateMatchStep4ViewModelFactory)

            viewModel(definition = MatchDetailsViewModelFactory)

            // Last registration in the block. A new ViewModel must be added inside this apply
            // block, or through viewModelModule, for presentationModule to resolve it.
            viewModel(definition = MatchFilterViewModelFactory)

        }
    }
}
