/*
 * Starts other apps by package name, either directly through their launch intent or through their
 * Play Store page. The package names come from a comma-separated channel setting, and the first
 * entry serves as the launcher's id. The nested PackageName wraps one package name as a
 * Parcelable. Its toString returns a capitalised second segment of the name.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.system

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.config.AppConfig
import java.util.Locale

class AppLauncher(private val context: Context, flavorBuildConfig: AppConfig) {

    /**
     * The split does not trim, so "a, b" gives "a" and " b". An empty setting gives [""], which
     * keeps index 0 valid.
     */
    val packageNames: List<String> = flavorBuildConfig.channel.split(",")

    /** The context the launcher starts activities from. */
    fun getContext(): Context = context

    /** The news reader's id (MainActivity): the first reader app's package name; "none" or empty for none. */
    val id: String get() = firstPackageName

    val firstPackageName: String get() {
        return packageNames[0]
    }

    /**
     * A package that isn't installed makes getApplicationInfo throw NameNotFoundException, which
     * is turned into false.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        return try {
            context.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * This returns true only when the app is installed, it has a launch intent, and starting it
     * does not throw.
     */
    fun launchPackage(packageName: String): Boolean {
        if (isPackageInstalled(packageName)) {
            try {
                val intent = context.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                    return true
                }
            } catch (ignore: PackageManager.NameNotFoundException) {
            } catch (ignore: ActivityNotFoundException) {
            }
            return false
        } else {
            return false
        }
    }

    /** ArticleNavigator's name for [launchPackage]. */
    fun launchApp(packageName: String): Boolean = launchPackage(packageName)

    /**
     * setPackage limits the intent to the Play Store app. Without that app, startActivity throws
     * and the result is false, with no browser fallback.
     */
    fun openPlayStorePage(packageName: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse(String.format(Locale.ENGLISH, "https://play.google.com/store/apps/details?id=%s", packageName))
        intent.setPackage("com.android.vending")
        return try {
            context.startActivity(intent)
            true
        } catch (ignore: ActivityNotFoundException) {
            false
        }

    }

    class PackageName(val packageName: String) : Parcelable {

        /**
         * The !! throws if the parcel holds a null string; writeToParcel always writes a non-null
         * name.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun toString(): String {
            // For example, "com.example.app" splits into three parts, and the result is "Example".
            // A name without dots is returned unchanged.
            val split = packageName.split(".")
            if (split.size > 1) {
                var flavor = split[1]
                val locale = Locale.getDefault()
                // Only a lowercase first letter is changed. "com.Foo" returns "Foo", and an empty
                // segment such as "com..x" returns "".
                if (flavor.isNotEmpty() && Character.isLowerCase(flavor[0])) {
                    val upperChar = Character.toTitleCase(flavor[0])
                    flavor = StringBuilder()
                            .run {
                                // Title case differs from upper case for some characters, such as
                                // digraphs, and is used for those. Otherwise the first letter is
                                // upper-cased with the default locale.
                                if (upperChar != Character.toUpperCase(flavor[0])) {
                                    append(upperChar)
                                } else {
                                    append(flavor.substring(0, 1).toUpperCase(locale))
                                }
                            }
                            .append(flavor.substring(1))
                            .toString()
                }
                return flavor
            }
            return packageName
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality and hashCode both depend only on packageName, so they stay consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other is PackageName) {
                return packageName == other.packageName
            } else return false
        }

        override fun hashCode(): Int {
            return packageName.hashCode()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(packageName)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable
         * unmarshalling looks for.
         */
        companion object CREATOR : Parcelable.Creator<PackageName> {

            override fun createFromParcel(parcel: Parcel): PackageName {
                return PackageName(parcel)
            }

            override fun newArray(size: Int): Array<PackageName?> {
                return arrayOfNulls(size)
            }

        }
    }
}
