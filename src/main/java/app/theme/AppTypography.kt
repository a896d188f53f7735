package app.theme

/**
 * The typography system for the app.
 *
 * Defines TextStyles for each category (body, button, padButton, label, headline,
 * input, labelDesign, primary, subtitle).
 */
data class AppTypography(

    val body: Body = Body(),
    val button: Button = Button(),
    val padButton:PadButton=PadButton(),
    val label: Label = Label(),
    val headline: Headline = Headline(),
    val input: Input = Input(),
    val labelDesign:LabelDesign=LabelDesign(),
    val primary:Primary=Primary(),
    val subtitle:Subtitle=Subtitle(),

)
