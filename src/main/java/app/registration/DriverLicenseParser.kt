/*
 * Turns a photo of an identity card into registration data by running on-device ML Kit Latin text
 * recognition and mining the recognized text. recognize wraps the asynchronous recognizer task in
 * an RxJava Single. On success the full text is split into lines, from which a state name, the
 * name-like uppercase lines and the first parseable date of birth are taken and packed into an
 * IdRequestBody together with the source Uri. Recognition failures reach the Single as errors.
 */
package app.registration

import android.content.Context
import android.net.Uri
import app.scan.IdData
import app.util2.applyAsync
import com.tallafen.visitor.model.UsStates
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import model.inmate.IdRequestBody

class DriverLicenseParser(private val context: Context) {

    fun recognize(uri: Uri): Single<IdData> {
        return Single.create<IdData> { emitter -> recognizeText(uri, emitter) }.applyAsync()
    }

    private fun recognizeText(uri: Uri, emitter: SingleEmitter<IdData>) {
        // fromFilePath can throw an IOException; because this runs inside Single.create, RxJava
        // routes such a throw to the subscriber's onError.
        val image = InputImage.fromFilePath(context, uri)
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val task = recognizer.process(image)
        task.addOnSuccessListener { text ->
            val userData = parseIdData(text)
            emitter.onSuccess(IdData(uri, userData))
        }
        task.addOnFailureListener { exception ->
            emitter.onError(exception)
        }
        // Closing in the complete listener releases the recognizer after either success or
        // failure, so each call creates and disposes its own client.
        task.addOnCompleteListener { recognizer.close() }
    }

    private fun parseIdData(text: Text): IdRequestBody {
        val textLines = text.text.lines()
        val state = findState(textLines)
        val lines = filterLicenseLines(textLines)
        val dob = parseDateOfBirth(text.text)
        return IdRequestBody(lines, dob, state)
    }

    private fun filterLicenseLines(lines: List<String>): List<String> {
        // A line is kept if it holds a run of at least two uppercase letters or spaces and
        // contains none of the keywords, so "1 JOHN SMITH" passes both filters and becomes "John
        // Smith".
        return lines.filter { linePattern.containsMatchIn(it) }
            .filter { !containsKeyword(it) }
            .map { line -> line.stripNumberPrefix() }
            .map { line -> line.capitalizeWords() }
    }

    private fun parseDateOfBirth(text: String): Long? {
        return text.findDateMatches()
            .parseDates()
            .firstOrNull()
    }

    private fun String.stripNumberPrefix(): String {
        var name = this
        // Two-character prefixes come before their one-character forms in numberPrefixes, so "2
        // DOE" loses the space as well; at most one prefix is removed.
        numberPrefixes.firstOrNull { name.startsWith(it) }
            ?.let { name = name.removePrefix(it) }
        return name
    }

    private fun findState(lines: List<String>): String? {
        // Lines are scanned in order and, within each line, states in UsStates order, so the first
        // hit wins; matching is a case-insensitive substring test.
        lines.forEach { line ->
            UsStates.all().forEach { state ->
                if (line.contains(state, ignoreCase = true)) {
                    return state
                }
            }
        }
        return null
    }

    private fun String.capitalizeWords(): String {
        return split(" ").joinToString(" ") { it.lowercase().capitalize() }
    }

    private fun containsKeyword(line: String): Boolean {
        return licenseKeywords.any { line.contains(it) }
    }

    private fun List<String>.parseDates(): List<Long> {
        val matchedDates = mutableListOf<Long>()
        // Formats are tried in list order and the loop stops at the first one that does not throw,
        // so "14 MAY 1990" fails MM/dd/yyyy and is read by dd MMM yyyy; results are epoch
        // milliseconds.
        forEach { dobString ->
            for (dateFormat in dateFormats) {
                try {
                    dateFormat.parse(dobString)?.let {
                        matchedDates.add(it.time)
                    }
                    break
                } catch (ignore: ParseException) {
                    //not a date
                }
            }
        }
        return matchedDates
    }

    private fun String.findDateMatches(): List<String> {
        return datePattern.findAll(this)
            .map { it.value }
            .toList()
    }

    private val licenseKeywords = listOf(
        "DRIVER",
        "LICENSE",
        "NEW",
        "SEX",
        "DOB",
        "DATE",
        "OF",
        "BIRTH",
        "NONE",
        "EYE",
        "HEIGHT",
        "WEIGHT",
        "WGT",
        "DONOR",
        "ENDORSEMENTS",
        "RESTRICTIONS",
        "FEDERAL",
        "CARD",
        "IDENTIFICATION",
        "ISSUED",
        "CLASS",
        "NGT",
        "APPLY",
        "LIMIT",
        "HGT",
        "WIGT",
        "EXP",
        "LN",
        "FN",
        "EYES",
        "HGT",
        "HAIR",
        "BLK",
        "BRN",
        "ISS",
        "DONO",
        "LAN",
        "USA"
    )

    private val linePattern = Regex("[1-2]?[ ]?[A-Z ]{2,}")
    private val numberPrefixes = listOf("1 ", "1", "2 ", "2")

    private val dateFormats = listOf(
        SimpleDateFormat("MM/dd/yyyy", Locale.US),
        SimpleDateFormat("dd MMM yyyy", Locale.US)
    )
    /**
     * Matches a one- or two-digit day or month, a slash or space, a one- or two-digit or
     * three-letter month, a slash or space, then a four-digit year, so both "05/14/1990" and "14
     * MAY 1990" match.
     */
    private val datePattern = Regex("[0-9]{1,2}[/ ]([0-9]{1,2}|[a-zA-Z]{3})[/ ][0-9]{4}")
}
