package app.state

/** photoId is the image's address. */
class Photo(val photoId: String)

class PhotoViewModel {
    var selectedPhoto: Photo? = null
}

object PhotoState {
    var photo: Photo? = null
}
