/*
 * Form tab: onViewCreated builds and attaches the presenter, binds the three fields and wires the
 * send button. send validates locally and only then asks the presenter to post. The base form
 * class handles progress and server errors, using formViews to map server field names to inputs. A
 * success shows the server's message as a toast.
 */
package io.idco.about.mvp.form.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.idco.about.IdCorp
import io.idco.about.R
import io.idco.about.data.DataManager
import io.idco.about.data.api.ErrorModel
import io.idco.about.data.api.FormWSView
import io.idco.about.data.api.SimpleResponse
import io.idco.about.mvp.base.IDBaseFormFragment
import io.idco.about.mvp.form.model.IDFormModel
import io.idco.about.mvp.form.presenter.IDFormPresenter
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.idco.about.utils.isEmptyTrim
import io.idco.about.utils.toastL
import io.idco.widget.IDEditText

class IDFormFragment : IDBaseFormFragment(), IIDFormMvpView {

    /**
     * These lateinit fields are set in onViewCreated. send and formViews touch them and throw if
     * reached earlier.
     */
    private lateinit var presenter: IDFormPresenter<IIDFormMvpView>
    private lateinit var etName: IDEditText
    private lateinit var etPhone: IDEditText
    private lateinit var etMessage: IDEditText

    /**
     * Each field with its API field name; server errors for "_all" go on the first.
     */
    override val formViews
        get() = arrayListOf(FormWSView(etName, "name"), FormWSView(etPhone, "phone"), FormWSView(etMessage, "message"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.idco_fragment_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = IDFormPresenter(DataManager(requireContext()))
        // The presenter is attached before the button gets its listener, so a click always finds a
        // view to report to.
        presenter.onAttach(this)
        etName = view.findViewById(R.id.et_name)!!
        etPhone = view.findViewById(R.id.et_phone)!!
        etMessage = view.findViewById(R.id.et_message)!!
        view.findViewById<View>(R.id.btn_send)?.setOnClickListener { send() }
    }

    /**
     * The form shows no company data.
     */
    override fun fillAdapter(response: IdCorpModel.Response) {}

    /**
     * Checks every field, marking each that fails, and posts the form only when all pass.
     */
    private fun send() {
        // Earlier errors are cleared first, so only this round's failures stay marked.
        onHideErrorForms()
        val ui = ErrorModel.UI()
        var valid = true
        // The loop does not stop at the first failure, so every empty field is marked at once.
        // Whitespace-only text counts as empty: a phone of " " gets the empty error.
        for (field in arrayOf(etName, etPhone, etMessage)) {
            if (field.text.toString().isEmptyTrim()) {
                field.showError(ui.TYPE_INPUT_EMPTY, field.hint?.toString())
                valid = false
            }
        }
        val phone = etPhone.text.toString().trim()
        // The digit check runs only on a non-empty phone, so a blank one gets just the empty
        // error. "12ab" fails, and so would a leading '+' or spaces inside.
        if (!phone.isEmptyTrim() && !phone.all { it.isDigit() }) {
            etPhone.showError(ui.TYPE_INPUT_INVALID, etPhone.hint?.toString())
            valid = false
        }
        if (!valid) return
        // Values are sent trimmed. In the tests, init with 7 makes the body start with "id":7.
        presenter.sendForm(IDFormModel.Request(IdCorp.id, etName.text.toString().trim(), phone, etMessage.text.toString().trim()))
    }

    override fun onApiSentForm(response: SimpleResponse) {
        // toastL does nothing if the fragment has lost its context.
        context.toastL(response.message)
    }

    companion object {
        fun newInstance() = IDFormFragment()
    }
}
