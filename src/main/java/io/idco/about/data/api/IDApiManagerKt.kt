package io.idco.about.data.api
