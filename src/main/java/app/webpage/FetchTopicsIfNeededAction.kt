/*
 * Delegates to fetchIfNeeded on the topics resource of the view model's topic repository.
 */
package app.webpage

class FetchTopicsIfNeededAction(
    private val viewModel: WebPageViewModel
) {
    suspend operator fun invoke() {
        viewModel.topicRepository.topicsResource.fetchIfNeeded()
    }
}
