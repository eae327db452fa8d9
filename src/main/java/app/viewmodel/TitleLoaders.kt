package app.viewmodel

import app.session.SessionStore
import app.titles.AuthState
import kotlin.jvm.internal.Ref
import org.solrito.c7j.rec.data.model.Title
import retrofit2.Response

/**
 * Title requests of FetchTitlesJob: each stores the response of its kind for its id in ref.
 */
internal class AnimeTitleLoader(private val ref: Ref.ObjectRef<Response<Title>?>, private val id: Int?) {
    suspend fun run() {
        ref.element = SessionStore.getApi(this).anime(id!!)
    }
}

internal class MangaTitleLoader(private val ref: Ref.ObjectRef<Response<Title>?>, private val id: Int?) {
    suspend fun run() {
        ref.element = SessionStore.getApi(this).manga(id!!)
    }
}

internal class RanobeTitleLoader(private val ref: Ref.ObjectRef<Response<Title>?>, private val id: Int?) {
    suspend fun run() {
        ref.element = SessionStore.getApi(this).ranobe(id!!)
    }
}

/**
 * Collects the successful titles of the three responses, in order, into similarTitles, then posts
 * SUCCESS (also for an empty list).
 */
internal class TitlesCombiner(
    private val firstRef: Ref.ObjectRef<Response<Title>?>,
    private val secondRef: Ref.ObjectRef<Response<Title>?>,
    private val thirdRef: Ref.ObjectRef<Response<Title>?>,
    private val viewModel: TitleDetailsViewModel
) {
    fun run() {
        val titles = ArrayList<Title>()
        for (ref in listOf(firstRef, secondRef, thirdRef)) {
            if (ref.element!!.isSuccessful) titles.add(ref.element?.body()!!)
        }
        viewModel.similarTitles.postValue(titles)
        viewModel.titleLoadState.postValue(AuthState.SUCCESS)
    }
}
