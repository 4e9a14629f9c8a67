package org.ixnenia.session;
