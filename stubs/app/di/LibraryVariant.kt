// Stand-in for the SDK's build variant marker (the "Full" variant carries the biometrics module,
// which is not in the tree). This build is the Lite variant, so biometrics features are refused.
package app.di

enum class LibraryVariant {
    Full, Lite;

    companion object {
        fun current(): LibraryVariant = Lite

        fun isAvailable(variant: LibraryVariant): Boolean = variant == current()
    }
}
